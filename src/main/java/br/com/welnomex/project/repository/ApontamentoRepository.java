/*
 * Spring Data JPA repository for Apontamento with Long keys; findByTarefaId is a derived query on
 * the related task's id.
 */
package br.com.welnomex.project.repository;

import br.com.welnomex.project.entity.Apontamento;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ApontamentoRepository extends JpaRepository<Apontamento, Long> {
    List<Apontamento> findByTarefaId(Long tarefaId);
}
