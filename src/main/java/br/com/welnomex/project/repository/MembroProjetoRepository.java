/*
 * Spring Data JPA repository for MembroProjeto; findByProjetoId is a derived query that returns
 * every member row of one project.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.MembroProjeto;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MembroProjetoRepository extends JpaRepository<MembroProjeto, Long> {

    List<MembroProjeto> findByProjetoId(Long projetoId);
}
