/*
 * Spring Data JPA repository for Etapa entities with Long ids.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.Etapa;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface EtapaRepository extends JpaRepository<Etapa, Long>{
	/**
	 * Derived query that returns one project's stages sorted ascending by ordem.
	 */
	List<Etapa> findByProjetoIdOrderByOrdemAsc(Long projetoId);
}
